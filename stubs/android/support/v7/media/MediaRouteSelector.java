// Stand-in for android.support.v7.media.MediaRouteSelector (support mediarouter-v7, not served
// here): the control categories routes are searched for.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(new ArrayList<String>());

    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }

    public List<String> getControlCategories() {
        return Collections.unmodifiableList(controlCategories);
    }

    public boolean isEmpty() {
        return controlCategories.isEmpty();
    }

    public static final class Builder {
        private final ArrayList<String> categories = new ArrayList<String>();

        public Builder addControlCategory(String category) {
            // A null category is skipped here, unlike the support library, which throws
            // IllegalArgumentException.
            if (category != null && !categories.contains(category)) {
                categories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<String>(categories));
        }
    }
}
