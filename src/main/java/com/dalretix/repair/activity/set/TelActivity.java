package com.dalretix.repair.activity.set;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class TelActivity extends PlainActivity {
}
