/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.dalvotor.commonsdk.util.thread.pool;

class PoolPlaceholder 
{
}
