package com.dalretix.repair.activity.technical;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class MainTechnicalApprovalActivity extends PlainActivity {
}
