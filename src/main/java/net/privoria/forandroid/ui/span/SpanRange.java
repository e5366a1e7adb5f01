/*
 * Mutable record of an appearance span and its start and end offsets; set overwrites all three.
 */
package net.privoria.forandroid.ui.span;

import android.text.style.UpdateAppearance;

public class SpanRange
{
    public UpdateAppearance span;
    public int start;
    public int end;
    
    public void set(UpdateAppearance span, int start, int end)
    {
        this.span = span;
        this.start = start;
        this.end = end;
    }
        
}
