package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public interface IContainer {
    ViewBase getVirtualView();
}
