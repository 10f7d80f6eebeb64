/*
 * Adds no behaviour to VideoView; it only passes both constructors through.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player view of the media pager (MedyaItemAdapter.videoView): the platform VideoView,
 * whose isPlaying() and suspend() the pager calls when a page is left.
 */
public class TextureVideoView extends VideoView {

    public TextureVideoView(Context context) {
        super(context);
    }

    /**
     * The form a layout inflater calls, passing the XML attributes along.
     */
    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
