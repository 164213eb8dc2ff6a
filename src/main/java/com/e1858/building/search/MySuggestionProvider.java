/*
 * Stores recent search queries under an authority and mode that SearchRecentSuggestions callers
 * must match exactly.
 */
package com.e1858.building.search;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {

    public MySuggestionProvider() {
        setupSuggestions("com.e1858.building.MySuggestionProvider", 3);
    }

}
