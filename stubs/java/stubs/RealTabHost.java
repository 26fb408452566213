package stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting, not app code: Robolectric's own TabHost shadow fakes addTab, so FragmentTabHost
 * would show no tabs. This empty shadow takes its place and lets the framework's TabHost run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
