// Stand-in for the social networks' posting services (Facebook, Twitter, KakaoStory), whose SDKs and
// servers cannot be had: it takes a post for a target and keeps it, so a run can see what was posted.
package standin.sns;

import java.util.ArrayList;
import java.util.List;

public final class SnsPostServer {

    /** One post as the service received it. */
    public static final class Post {
        public final String target;
        public final String text;
        public final String contentId;

        Post(String target, String text, String contentId) {
            this.target = target;
            this.text = text;
            this.contentId = contentId;
        }
    }

    private static final List<Post> sPosts = new ArrayList<Post>();

    private SnsPostServer() {
    }

    /** Posts the text (about the content) to the target; true once the service took it. */
    public static synchronized boolean post(String target, String text, String contentId) {
        if (target == null || text == null) {
            return false;
        }
        sPosts.add(new Post(target, text, contentId));
        return true;
    }

    public static synchronized List<Post> getPosts() {
        return new ArrayList<Post>(sPosts);
    }

    public static synchronized void clear() {
        sPosts.clear();
    }
}
