/*
 * Declares an activity that inherits everything from BaseActivity and adds no members.
 */
package com.braletec.ui.activity;

import com.braletec.base.BaseActivity;

public class PersonHuangLangActivitybackups extends BaseActivity {
}
