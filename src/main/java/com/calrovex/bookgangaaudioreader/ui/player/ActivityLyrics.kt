/*
 * Displays the lyrics for one track that the starting intent passes in, with the track name as the
 * action bar title. Two buttons grow or shrink the text one pixel per click; the current size is
 * kept in textsize and reapplied after each change. The action bar's up arrow closes the activity.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.calrovex.bookgangaaudioreader.databinding.ActivityLyricsBinding

class ActivityLyrics : AppCompatActivity(){

    var binding_:ActivityLyricsBinding? =null
    fun getBinding(): ActivityLyricsBinding {
        return binding_!!
    }
    var trackname:String ="";
    var lyrics:String ="";
    /**
     * Both sizes are raw pixels, because every setTextSize call here uses COMPLEX_UNIT_PX.
     */
    var textsize:Int=30;
    var minTextSize:Int=15;





    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState);
        binding_= ActivityLyricsBinding.inflate(getLayoutInflater());
        setContentView(getBinding().root)
        if(intent!=null)
        {
            trackname=intent.getStringExtra("trackname").toString();
            lyrics=intent.getStringExtra("lyrics").toString();
        }
        // The action bar is asserted non-null, so this activity needs a theme that provides one.
        getSupportActionBar()!!.setTitle(trackname);
        getSupportActionBar()!!.setHomeButtonEnabled(true);
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);
        getBinding().tvlyrics.text=lyrics;
        getBinding().tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize.toFloat());

        getBinding().tvincreasefont.setOnClickListener {
            textsize++;
            getBinding().tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize.toFloat());

        }
        // Example: at 17, a click gives 16, which is above 15 and is applied. The next click gives
        // 15, which is not above minTextSize, so the counter is pinned at 15 and the view keeps
        // its 16px size.
        getBinding().tvdescresefont.setOnClickListener {
            textsize--;
            if(textsize>minTextSize)
                getBinding().tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize.toFloat());
            else
                textsize=minTextSize
        }

    }
    override fun onOptionsItemSelected(item:MenuItem): Boolean {
        when (item.getItemId())
        {
            android.R.id.home -> {
                // After finish(), the call still falls through to the superclass, and its result
                // is returned.
                this.finish();
            }
        }
        return super.onOptionsItemSelected(item);

    }

}
