/*
 * Closure handed to the FragmentAspectj advice around onCreateView; proceeding runs it.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class CreateViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // args is ignored; the state array must keep the order built in onCreateView: fragment,
        // inflater, container, bundle, join point.
        return BaseSlideFragment.inflateView((BaseSlideFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
