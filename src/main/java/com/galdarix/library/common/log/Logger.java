package com.galdarix.library.common.log;

/**
 * The same log as LogUtil, under the name the network and device classes use.
 */
public class Logger extends LogUtil {
}
