package com.bradaro.currentpresidentsworldwide.activity;

import com.bradaro.currentpresidentsworldwide.adapters.PresidentsAdapter;
import com.bradaro.currentpresidentsworldwide.models.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Every president in a vertical list, opened from "View all" on the home screen; a card's tap
 * opens the profile. Its response is cached under "all_presidents_key".
 */
public class PresidentsActivity extends FetchedListActivity {

    List<Country> allPresidentList = new ArrayList<>();
    PresidentsAdapter presidentsAdapter = new PresidentsAdapter(this, allPresidentList);

    public PresidentsActivity() {
        super("http://presidents-data.example/currentPresidentsWorldWide/getPresident.php", "all_presidents_key");
    }

    @Override
    boolean readListResponse(String response) {
        return MainActivity.readPresidentResponse(response, allPresidentList, listRv, presidentsAdapter);
    }
}
