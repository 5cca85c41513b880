package com.dalretix.repair.activity.home;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class SelectListActivity extends PlainActivity {
}
