/*
 * Around closure for EmojiconsFragment's view creation: run casts its five captured values, in
 * order fragment, inflater, container, saved state and join point, and calls
 * EmojiconsFragment.inflateView, so the analytics aspect triggers the real inflation.
 */
package com.dorvatro.klmvideo.ui.fragment.emojicon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmojiconsCreateViewClosure extends AroundClosure {
    public EmojiconsCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmojiconsFragment.inflateView(
                (EmojiconsFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
