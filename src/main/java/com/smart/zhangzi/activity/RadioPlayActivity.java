/*
 * Plays radio stations through BaseNewsAudioService and lists them for switching. onCreate turns
 * the Liveinfor list in the "bean" extra into Audio entries, stores them on the application, and
 * plays the entry at the "index" extra. The service receives only an index, which it must resolve
 * against that stored list. The play button pauses or resumes the running service.
 */
package com.smart.zhangzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.zhangzi.R;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;

import general.smart.uicompotent.radioservice.Audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the chosen radio station (index of the list in bean) through BaseNewsAudioService, lists
 * the stations to switch to, and pauses and resumes.
 */
public class RadioPlayActivity extends AppCompatActivity {
    /**
     * Built once in onCreate. Both the list view's titles and the application's radio cache hold
     * these entries in the same order.
     */
    private final List<Audio> audios = new ArrayList<>();
    private TextView tvTitle;
    private TextView btPlay;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_play);
        List<String> names = new ArrayList<>();
        // The "bean" extra must be a list of Liveinfor. A missing extra makes this loop throw a
        // NullPointerException.
        for (LiveList.Liveinfor live : (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean")) {
            audios.add(new Audio(live.getId(), live.getTitle(), live.getUrl()));
            names.add(live.getTitle());
        }
        // Stored before any play call, because the service is sent only an index into this list.
        MyApplication.getInstance().setRadioCache(audios);
        // The title view's id comes from the photo module's resources, not this app's.
        tvTitle = findViewById(com.smart.photo.R.id.title);
        btPlay = findViewById(R.id.bt_play);
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseNewsAudioService service = MyApplication.getAudioService();
                // With no running service, the tap does nothing and the label stays as it was.
                if (service == null) {
                    return;
                }
                // The button toggles on the service's current state, and its label changes to
                // match.
                if (service.isPlaying()) {
                    service.pause();
                    btPlay.setText("播放");
                } else {
                    service.resume();
                    btPlay.setText("暂停");
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.lv_radio);
        // The titles are added in the same order as audios, so a row position is also an audio
        // index.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        // The "index" extra defaults to 0, which is the first station.
        play(getIntent().getIntExtra("index", 0));
    }

    private void play(int index) {
        // An index outside audios throws here, before the service is started.
        tvTitle.setText(audios.get(index).getName());
        // Set to the same label as a resume, since playback is assumed to start.
        btPlay.setText("暂停");
        // Calling startService again sends the new index to the service, which switches stations
        // without creating a new service.
        startService(new Intent(this, BaseNewsAudioService.class).putExtra(SmartContent.SEND_INT, index));
    }
}
