// Stand-in for the Bukkit API (see README.md): only what the plug-in calls. SnakeYAML reads and
// writes the files.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys and their values, kept in memory until saved.
 */
public class YamlConfiguration {
	
	private final Map<String, Object> values = new LinkedHashMap<>();
	
	/**
	 * A new list on every call: the key's list as strings, or an empty list when the key holds
	 * none.
	 */
	public List<String> getStringList(String path) {
		
		List<String> list = new ArrayList<>();
		if(values.get(path) instanceof List<?> stored) {
			
			for(Object value : stored) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	
	public void set(String path, Object value) {
		values.put(path, value);
	}
	
	public void createSection(String path) {
		values.put(path, new LinkedHashMap<String, Object>());
	}
	
	/**
	 * Writes every key, creating the file's folder when it is missing.
	 */
	public void save(File file) throws IOException {
		
		Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}
	
	/**
	 * A missing or empty file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			
			try(Reader reader = Files.newBufferedReader(file.toPath())) {
				
				Map<String, Object> loaded = new Yaml().load(reader);
				if(loaded != null) {
					config.values.putAll(loaded);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
