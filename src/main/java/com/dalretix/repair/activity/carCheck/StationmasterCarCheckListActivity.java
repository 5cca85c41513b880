package com.dalretix.repair.activity.carCheck;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class StationmasterCarCheckListActivity extends PlainActivity {
}
