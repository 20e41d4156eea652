package com.vivo.mobilead.parser;

public class JsonParserBase {
}
