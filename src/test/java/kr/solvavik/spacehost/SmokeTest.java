package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resources() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals("spacehost", c.getString(R.string.base_info_custom_scheme));
    }
}
