package stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host setting, not app code: replaces Robolectric's TabSpec shadow, which fakes setIndicator,
 * so that the framework's own TabSpec builds the tab views.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
