/*
 * Declares an activity subclass of BaseActivity that adds no members.
 */
package com.drabedex.android.songsfifty;

public class VideoViewBuffer extends BaseActivity
{
}
