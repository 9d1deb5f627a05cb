// Stand-in for the Bukkit API (see README.md): only what the plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * What plugin.yml says: name, version, main class and commands.
 */
public class PluginDescriptionFile {
	
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		this.yml = new Yaml().load(stream);
	}
	
	public String getName() {
		return String.valueOf(yml.get("name"));
	}
	
	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}
	
	public String getMain() {
		return String.valueOf(yml.get("main"));
	}
	
	/**
	 * Each command's name and its settings (description, usage).
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
	}
}
