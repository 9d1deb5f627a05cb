// Stand-in for the Bukkit API (see README.md): only what the plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Keeps the registered listeners and hands them the server's events.
 */
public class PluginManager {
	
	private final List<Listener> listeners = new ArrayList<>();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
	
	/**
	 * Calls each @EventHandler method whose one parameter takes the event.
	 */
	public void callEvent(Object event) {
		
		for(Listener listener : listeners) {
			
			for(Method method : listener.getClass().getMethods()) {
				
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
