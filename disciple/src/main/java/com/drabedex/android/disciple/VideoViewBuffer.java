/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.drabedex.android.disciple;

public class VideoViewBuffer extends BaseActivity {
}
