package com.jalrevex.jalrevex.data.internal.nethelper.net;

/**
 * Interface in charge of parsing a raw string
 */
public interface NetSupportProcessor<T> {

	/**
	 * Parse failures are reported as NetSupportProcessorException, the only checked exception
	 * allowed here.
	 */
	T process(final String rawData) throws NetSupportProcessorException;
}
