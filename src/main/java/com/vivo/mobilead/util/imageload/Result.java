package com.vivo.mobilead.util.imageload;

public class Result {
}
