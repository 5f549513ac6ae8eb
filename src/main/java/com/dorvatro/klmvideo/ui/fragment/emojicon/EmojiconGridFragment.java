/*
 * Shows one page of emojicons in a grid and reports taps to a listener found when the fragment
 * attaches. The factory methods store the type, the emojicon array and the system-default flag in
 * the arguments. onViewCreated reads them back and binds an EmojiconAdapter. onCreateView and
 * onItemClick build join points from static parts made in the static initializer and pass control
 * to analytics aspects. Inflation runs through CreateViewClosure, which calls back into
 * inflateGridView.
 */
package com.dorvatro.klmvideo.ui.fragment.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconAdapter;
import com.dorvatro.klmvideo.widget.emojicon.emoji.DefaultEmojicons;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * @Description: 表情
 */
public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
	 */
	private OnEmojiconClickedListener clickListener;
	/**
	 * Filled in onViewCreated from the arguments; 0 means the array itself is taken from the
	 * arguments.
	 */
	private int emojiconType;
	private Emojicon[] emojicons;

	protected static EmojiconGridFragment newInstance(int emojiconType,Emojicon[] emojicons, boolean useSystemDefaults) {
		EmojiconGridFragment instance = new EmojiconGridFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("emojiconType", emojiconType);
		bundle.putParcelableArray("emojicons", emojicons);
		bundle.putBoolean("useSystemDefaults", useSystemDefaults);
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * Leaves the array out, so onViewCreated loads the set through Emojicon.getEmojicons for a
	 * non-zero type.
	 */
	protected static EmojiconGridFragment newInstanceForType(int emojiconType,boolean useSystemDefaults) {
		return newInstance(emojiconType,null,useSystemDefaults);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host activity is checked before the parent fragment, so an implementing activity
		// takes precedence over an implementing parent.
		if (activity instanceof OnEmojiconClickedListener) {
			clickListener = (OnEmojiconClickedListener) activity;
		} else if (getParentFragment() instanceof OnEmojiconClickedListener) {
			clickListener = (OnEmojiconClickedListener) getParentFragment();
		} else {
			throw new IllegalArgumentException(activity
					+ " must implement interface "
					+ OnEmojiconClickedListener.class.getSimpleName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// The join point bundles this fragment and the three arguments with the static part
			// built in ajc$preClinit.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
			FragmentAspectj aspectj = FragmentAspectj.aspectOf();
			Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
			// the analytics aspect wraps the view inflation
			return (View) aspectj.fragmentOnCreateViewMethod(new CreateViewClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// sneakyThrow rethrows the original Throwable unchanged; the return exists only to
			// satisfy the compiler.
			throw sneakyThrow(thrown);
		}
	}

	static final View inflateGridView(EmojiconGridFragment this_fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.emojicon_grid, container, false);
		return view;
	}

	@Override
	public void onDetach() {
		clickListener = null;
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position and id are boxed through Conversions so they fit the join point's Object
			// arguments.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			try {
				// the last cell of the grid is the delete key
				if (position == 27) {

					clickListener.onDeleteClick();
				} else {
					if (clickListener != null)
						clickListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
				}
			} finally {
				// Placed in finally so the click aspect is notified even when the listener throws.
				AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key as the arguments. onViewCreated reads only getArguments, not
		// savedInstanceState.
		outState.putParcelableArray("emojicons", emojicons);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		GridView gridView = (GridView) view.findViewById(R.id.Emoji_GridView);
		Bundle bundle = getArguments();
		boolean useSystemDefault = false;
		// With no arguments, the grid falls back to type 0 with DefaultEmojicons.DATA and with
		// system defaults off.
		if (bundle == null) {
			emojiconType = 0;
			emojicons = DefaultEmojicons.DATA;
		} else {
			emojiconType = bundle.getInt("emojiconType");
			if (emojiconType == 0) {
				Parcelable[] parcelables = bundle.getParcelableArray("emojicons");
				// Copied element by element because getParcelableArray returns a Parcelable[],
				// which cannot be cast to Emojicon[] as a whole.
				emojicons = new Emojicon[parcelables.length];
				for (int i = 0; i < parcelables.length; i++)
					emojicons[i] = (Emojicon) parcelables[i];
			} else
			{
				emojicons = Emojicon.getEmojicons(emojiconType);
			}
			useSystemDefault = bundle.getBoolean("useSystemDefaults");

		}
		gridView.setAdapter(new EmojiconAdapter(view.getContext(), emojicons, useSystemDefault));
		// Each tap then goes to onItemClick. For example, position 5 sends the adapter's item 5 to
		// onEmojiconClicked.
		gridView.setOnItemClickListener(this);

	}

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
		void onDeleteClick();
	}

	private static JoinPoint.StaticPart ajc$tjp_0;

	private static JoinPoint.StaticPart ajc$tjp_1;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		// Each static part records the join point kind, the method signature and a source line,
		// keyed to this file and class.
		Factory factory = new Factory("EmojiconGridFragment.java", EmojiconGridFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 73);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 130);
	}

	/**
	 * The unchecked cast to the erased type T lets a checked Throwable leave a method that
	 * declares none.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
