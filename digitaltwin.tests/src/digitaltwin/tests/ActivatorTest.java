/*
 * Checks that the plugin's bundle is running and that each public constant of IIconConstants, read
 * as an icon key, yields both a descriptor and an image from Activator.
 */
package digitaltwin.tests;

import static org.junit.Assert.assertNotNull;

import digitaltwin.activator.Activator;
import digitaltwin.util.IIconConstants;

import java.lang.reflect.Field;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import static org.junit.Assert.assertEquals;

public class ActivatorTest {

	/** Job 1: the bundle is active in the workbench and every icon key answers. */
	@Test
	public void bundleActiveAndEveryIconRegistered() throws Exception {
		Bundle bundle = FrameworkUtil.getBundle(Activator.class);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		for (Field field : IIconConstants.class.getFields()) {
			// Reading with a null receiver needs a static field; the key itself is each
			// assertion's message, so a failure names the icon.
			String key = (String) field.get(null);
			assertNotNull(key, Activator.getImageDescriptor(key));
			assertNotNull(key, Activator.getImage(key));
		}
	}
}
