/*
 * Plain holder pairing a day value with a map from string keys to counts.
 */
package com.dorvatro.klmvideo.counter;

import java.util.HashMap;

public class DayCounter {
    public int day;
    public HashMap<String, Integer> map;
}
