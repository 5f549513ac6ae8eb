/*
 * Tab click handler that moves adapter.fragment's ViewPager to this tab's index. It then reports
 * each click to the ViewOnClickListenerAspectj analytics aspect, passing a join point that
 * describes the onClick call.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterTabClickListener implements View.OnClickListener {
     final CategoryNavigatorAdapter adapter;

     final int index;

     PersonalCenterTabClickListener(CategoryNavigatorAdapter adapter, int index) {
         this.adapter = adapter;
         this.index = index;
     }

     /**
      * This is built once in the static initializer and shared by every instance. Each click
      * combines it with this listener and the clicked view into a JoinPoint.
      */
     private static JoinPoint.StaticPart joinPointStaticPart = null;

     static {
         preClinit();
     }

     private static void preClinit() {
         Factory factory = new Factory("PersonalCenterFragment.java",
                 PersonalCenterTabClickListener.class);
         joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                 factory.makeMethodSig(
                         "1", "onClick",
                         "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$9$1", "android.view.View", "v",
                         "", "void"), 385);
     }

     @Override
     public void onClick(View v) {
         try {
             JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                     v);
             try {
                 // The finally block reports the click even when setCurrentItem throws. The outer
                 // catch then rethrows that failure unchanged as an unchecked throw.
                 adapter.fragment.mViewPager.setCurrentItem(index);
             } finally {
                 ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
             }
         } catch (Throwable throwable) {
             throw rethrow(throwable);
         }
     }

     // Rethrows any throwable without declaring it
     @SuppressWarnings("unchecked")
     private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
     }
}
