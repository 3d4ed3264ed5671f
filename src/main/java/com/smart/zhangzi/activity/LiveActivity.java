/*
 * Plays one TV live stream and shows the whole live list as a horizontal strip to switch between
 * streams. onCreate reads the list from the SEND_OBJECT extra and the start index from SEND_INT,
 * then plays that entry. Each tap in the strip calls play with the tapped position. The player is
 * released in onDestroy.
 */
package com.smart.zhangzi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.zhangzi.R;
import com.smart.zhangzi.adapter.section.LivelistFragmentAdapter;
import com.smart.zhangzi.app.SmartContent;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import java.util.List;

/** Plays the chosen TV live (send_int of the list in send_object) and lists the others. */
public class LiveActivity extends AppCompatActivity {
    private IJKPlayerView mPlayerView;
    /**
     * Shared by the strip adapter and play, so strip positions index the same list.
     */
    private List<LiveList.Liveinfor> lives;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // The extra must be a serializable list of Liveinfor, and the cast is unchecked. A missing
        // extra leaves lives null, and the first play then throws.
        lives = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra(SmartContent.SEND_OBJECT);
        mPlayerView = findViewById(R.id.video_player);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycle);
        // The strip scrolls horizontally under the player.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        LivelistFragmentAdapter adapter = new LivelistFragmentAdapter(recyclerView, lives);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                play(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // SEND_INT defaults to 0, so an intent without it plays the first stream.
        play(getIntent().getIntExtra(SmartContent.SEND_INT, 0));
    }

    private void play(int index) {
        // The index must lie inside the list. An out-of-range SEND_INT throws
        // IndexOutOfBoundsException here.
        LiveList.Liveinfor live = lives.get(index);
        // Each call sets the title and the stream path, then starts playback.
        mPlayerView.setTitle(live.getTitle()).setVideoPath(live.getUrl()).start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base teardown.
        mPlayerView.onDestroy();
        super.onDestroy();
    }
}
