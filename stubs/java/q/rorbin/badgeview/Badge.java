// Stand-in for the Badge interface of BadgeView (q.rorbin:badgeview), which no registry serves.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** A negative number shows a plain dot, zero hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    void hide(boolean animate);
}
