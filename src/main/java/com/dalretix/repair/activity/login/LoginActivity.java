package com.dalretix.repair.activity.login;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class LoginActivity extends PlainActivity {
}
