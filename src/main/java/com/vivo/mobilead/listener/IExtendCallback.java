package com.vivo.mobilead.listener;

public interface IExtendCallback {
}
