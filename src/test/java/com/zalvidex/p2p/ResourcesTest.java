/*
 * Checks under Robolectric that the resources the app loads line up with R: the app name resolves
 * to its text, and every int field of each R inner class has the number found for its name in the
 * packaged resources.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** every packaged resource has the number that R.java gives it, or the code would load another one */
	@Test
	public void packagedResourcesHaveTheirRNumbers() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("示例理财", res.getString(R.string.app_name));
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				// Styleable ints are indices into attribute arrays, not resource ids, so looking
				// them up by type and name would not find matching numbers.
				if (f.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int packaged = res.getIdentifier(f.getName(), type.getSimpleName(), "com.zalvidex.p2p");
				// getIdentifier gives 0 when no packaged resource has that type and name, so only
				// fields that are found get compared.
				if (packaged != 0) {
					assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), packaged);
				}
			}
		}
	}
}
