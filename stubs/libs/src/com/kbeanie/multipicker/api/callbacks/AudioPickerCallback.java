// Stand-in for com.kbeanie:multipicker (not served here): the callback the upload screen implements.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.List;

public interface AudioPickerCallback {
    void onAudiosChosen(List<ChosenAudio> list);

    void onError(String message);
}
