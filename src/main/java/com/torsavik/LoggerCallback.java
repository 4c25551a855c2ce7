/*
 * A single-method sink, so a lambda or method reference fits.
 */
package com.torsavik;

/**
 * Receives each record that AppLogger.log passes on.
 */
public interface LoggerCallback {
	void recv(String type);
}
