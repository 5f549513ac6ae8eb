/*
 * Lets the analytics aspect run the real view inflation of EmojiconGridFragment when it chooses to
 * proceed.
 */
package com.dorvatro.klmvideo.ui.fragment.emojicon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slot order must match the array built in onCreateView: fragment, inflater,
        // container, saved state, join point.
        Object[] state = this.state;
        return EmojiconGridFragment.inflateGridView(
                (EmojiconGridFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
