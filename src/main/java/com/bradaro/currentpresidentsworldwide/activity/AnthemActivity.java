package com.bradaro.currentpresidentsworldwide.activity;

import com.bradaro.currentpresidentsworldwide.adapters.AnthemAdapter;
import com.bradaro.currentpresidentsworldwide.models.Anthem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every anthem in a vertical list, opened from "View all" on the home screen; a card's tap opens
 * the anthem's video. Its response is cached under "all_anthems_key".
 */
public class AnthemActivity extends FetchedListActivity {

    List<Anthem> allAnthemList = new ArrayList<>();
    AnthemAdapter anthemAdapter = new AnthemAdapter(this, allAnthemList);

    public AnthemActivity() {
        super("http://presidents-data.example/currentPresidentsWorldWide/getAllAnthems.php", "all_anthems_key");
    }

    @Override
    boolean readListResponse(String response) {
        return MainActivity.readResponse(response, allAnthemList, listRv, anthemAdapter);
    }
}
