package com.dalretix.repair.activity.logistic;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class LogisticsOrderActivity extends PlainActivity {
}
