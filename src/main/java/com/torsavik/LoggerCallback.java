package com.torsavik;

/**
 * Receives each record that {@link AppLogger#log(String)} passes on.
 */
public interface LoggerCallback {
	void recv(String type);
}
