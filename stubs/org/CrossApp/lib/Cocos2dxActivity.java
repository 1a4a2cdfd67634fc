// Stand-in for the CrossApp engine's activity, which is not rebuilt: a plain Activity.
package org.CrossApp.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
