/*
 * Stand-in for the JDK 1.1 marker interface sunw.io.Serializable, which today's JDK no longer
 * has. It only extends java.io.Serializable.
 */
package sunw.io;

public interface Serializable extends java.io.Serializable {
}
