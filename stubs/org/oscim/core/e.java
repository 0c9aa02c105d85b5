// Stand-in for the map renderer library's map position (hidden name org.oscim.core.e): the renderer is not rebuilt here.
package org.oscim.core;

public class e {
}
