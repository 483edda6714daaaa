/*
 * Formats a millisecond duration as zero-padded minutes and seconds for a MusicPlayerDialog's time
 * labels.
 */
package com.telbelia.photovideomaker;

import android.widget.TextView;

public class PlaybackTimeLabel implements TimeFormatter{


public final MusicPlayerDialog owner;


public TextView currentTimeView=null;
public TextView totalTimeView=null;

public PlaybackTimeLabel(MusicPlayerDialog owner,TextView currentTimeView,TextView totalTimeView){

this.owner=owner;
this.currentTimeView=currentTimeView;
this.totalTimeView=totalTimeView;

}


@Override
public String formatMillis(long milliseconds) {

    if(milliseconds==0){
  return "00:00";
}
// Integer division drops leftover milliseconds. For example, 125400 becomes 125 s, then 2 min 5 s,
// printed as 02:05. Minutes above 99 print in full.
long seconds=milliseconds/1000;
long minutes=seconds/60;
seconds=seconds%60;

String strMin=minutes+"";
String strSec=seconds+"";

// 00:00
if(minutes<10){
    strMin="0"+minutes;
}
if(seconds<10){
    strSec="0"+seconds;
}

    return strMin+":"+strSec;
}
}
