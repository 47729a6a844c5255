/*
 * Class with no fields or methods.
 */
package com.drabedex.android.disciple.domain;

public class PlayRecordEntity {
}
