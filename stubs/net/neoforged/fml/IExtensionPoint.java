// Stand-in for FML's extension point marker.
package net.neoforged.fml;

public interface IExtensionPoint {
}
