/*
 * Builds a lookup table from each ScrollBar.Gravity ordinal to a case number from 1 to 6, so a
 * switch can branch on a fixed int. Ordinals without an entry stay 0. Each assignment has its own
 * try, so a NoSuchFieldError for a constant absent at run time skips only that one entry.
 */
package com.dorvatro.klmvideo.widget;

// Maps ScrollBar.Gravity ordinals to the case indexes used when switching on a gravity.
class GravitySwitchMap {
   /**
    * Sized from the enum's length at class load, so every ordinal is a valid index.
    */
   static final int[] GRAVITY_CASES = new int[ScrollBar.Gravity.values().length];

   static {
      try {
         GRAVITY_CASES[ScrollBar.Gravity.BOTTOM_FLOAT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         GRAVITY_CASES[ScrollBar.Gravity.TOP_FLOAT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         GRAVITY_CASES[ScrollBar.Gravity.CENTENT_BACKGROUND.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         GRAVITY_CASES[ScrollBar.Gravity.CENTENT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         GRAVITY_CASES[ScrollBar.Gravity.TOP.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         GRAVITY_CASES[ScrollBar.Gravity.BOTTOM.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}
