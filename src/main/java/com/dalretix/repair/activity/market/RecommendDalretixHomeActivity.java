package com.dalretix.repair.activity.market;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class RecommendDalretixHomeActivity extends PlainActivity {
}
