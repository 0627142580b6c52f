// Stand-in for Compressor (me.shouheng, not served by any registry here): names the file a compression writes.
package me.shouheng.compress.naming;

public interface CacheNameFactory {
    String getFileName();
}
