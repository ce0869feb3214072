// Bukkit API stand-in (see README).
package org.bukkit.configuration.file;

import java.util.Map;

/** Values read from a YAML map, with a second map of defaults behind them; dotted paths walk nested maps. */
public class FileConfiguration {
	private final Map<?, ?> values, defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() { return options; }

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private Object get(String path) {
		Object value = walk(values, path);
		return value == null && options.copyDefaults ? walk(defaults, path) : value;
	}

	private static Object walk(Object node, String path) {
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}
}
