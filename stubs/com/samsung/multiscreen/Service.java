// Stand-in for the Samsung Smart View SDK's TV service: no TV is reachable here, so it holds nothing.
package com.samsung.multiscreen;

public class Service {
}
